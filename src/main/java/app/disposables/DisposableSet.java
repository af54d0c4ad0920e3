/*
 * Holds a group of Disposable resources that are released together. They are kept in an
 * OpenHashSet when kind is 0 and in a LinkedList otherwise, and the container is created on the
 * first successful add. A volatile disposed flag is read before locking and read again under the
 * object's monitor, so add, remove and dispose agree on whether the set is still open. Once
 * dispose has run, add disposes each newcomer at once and remove returns false, so a disposed set
 * never holds a live resource. delete combines remove with disposing the removed entry.
 */
package app.disposables;

import app.errors.MultipleErrorsException;
import app.exceptions.ExceptionUtils;
import app.face.executor.AppHelper;

import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class DisposableSet implements Disposable {
    // 0 keeps the disposables in an open hash set, anything else in a linked list
    public final int kind;
    /**
     * Within this class it is written only under the monitor, but it is volatile so the unlocked
     * fast-path checks in add, remove and dispose see a true value without taking the lock.
     */
    public volatile boolean disposed;
    /**
     * Holds null, an OpenHashSet or a LinkedList depending on kind. It stays null until the first
     * successful add and is reset to null by dispose, so every reader checks for null first.
     */
    public Object resources;

    public DisposableSet(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true when the disposable was stored. On a disposed set it instead disposes the
     * argument and returns false, so the argument either passes to the set or is released at once.
     */
    public final boolean add(Disposable disposable) {
        switch (this.kind) {
            case 0:
                if (!this.disposed) {
                    synchronized (this) {
                        // The second check under the lock covers a dispose that completes between
                        // the unlocked read and entering the monitor; without it the item would go
                        // into a fresh container after the old one was emptied, and it would never
                        // be disposed.
                        if (!this.disposed) {
                            Object obj = this.resources;
                            OpenHashSet hashSet = (OpenHashSet) obj;
                            if (hashSet == null) {
                                hashSet = new OpenHashSet();
                                // start with 16 slots
                                this.resources = hashSet;
                            }
                            hashSet.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            default:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            Object obj2 = this.resources;
                            LinkedList linkedList = (LinkedList) obj2;
                            if (linkedList == null) {
                                linkedList = new LinkedList();
                                this.resources = linkedList;
                            }
                            linkedList.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }

    /**
     * Detaches the disposable without disposing it. Returns false when the set is disposed, has no
     * container yet, or does not hold the argument.
     */
    public final boolean remove(Disposable disposable) {
        switch (this.kind) {
            case 0:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            OpenHashSet hashSet = (OpenHashSet) this.resources;
                            if (hashSet != null) {
                                // keys() is the slot table, with null in empty slots; the probe
                                // below locates the entry first so the return value can report
                                // whether hashSet.remove actually had something to remove.
                                Object[] objArr = hashSet.keys();
                                int mask = objArr.length - 1;
                                // linear probing from the mixed hash until the entry or an empty slot
                                int hash = disposable.hashCode() * -1640531527;
                                // Worked example: with 16 slots the mask is 15, and a mixed hash
                                // of 0x00030005 gives 0x00030005 ^ 0x00000003 = 0x00030006, and
                                // 0x00030006 & 15 = 6. Probing then starts at slot 6 and moves to
                                // 7, 8 and so on, wrapping from 15 back to 0.
                                int index = (hash ^ hash >>> 16) & mask;
                                Object entry = objArr[index];
                                // Reaching a null slot ends the search, and remove then returns
                                // false.
                                while (entry != null) {
                                    if (entry.equals(disposable)) {
                                        hashSet.remove(disposable);
                                        return true;
                                    }
                                    index = index + 1 & mask;
                                    entry = objArr[index];
                                }
                            }
                            return false;
                        }
                    }
                }
                return false;
            default:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            Object obj = this.resources;
                            LinkedList linkedList = (LinkedList) obj;
                            if (linkedList == null) {
                                return false;
                            }
                            // LinkedList.remove drops only the first element equal to the
                            // argument, so a disposable added twice is still held once afterwards.
                            return linkedList.remove(disposable);
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Disposes the argument only when remove actually took it out. An entry not held here, or any
     * call after the set is disposed, leaves the argument untouched and returns false.
     */
    public final boolean delete(Disposable disposable) {
        switch (this.kind) {
            case 0:
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            default:
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
        }
    }

    /**
     * Marks the set disposed and detaches the container under the lock, then disposes the entries
     * outside it, so their dispose calls never run while the monitor is held. A concurrent add
     * sees the flag and disposes its own argument instead, and a second call returns at once.
     */
    @Override // app.disposables.Disposable
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                if (this.disposed) {
                    return;
                }
                OpenHashSet hashSet;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;
                    hashSet = (OpenHashSet) this.resources;
                    this.resources = null;
                }
                if (hashSet != null) {
                    ArrayList arrayList = null;
                    // keys() also yields the empty slots, so the instanceof test is what skips the
                    // nulls.
                    for (Object obj : hashSet.keys()) {
                        if (obj instanceof Disposable) {
                            try {
                                ((Disposable) obj).dispose();
                            } catch (Throwable th) {
                                // Each failure is passed to AppHelper.rethrowFatal first, and
                                // whatever comes back is collected while the loop continues, so
                                // every entry is disposed even after an earlier one throws.
                                AppHelper.rethrowFatal(th);
                                if (arrayList == null) {
                                    arrayList = new ArrayList();
                                }
                                arrayList.add(th);
                            }
                        }
                    }
                    // A single collected error is rethrown through ExceptionUtils.wrap, and two or
                    // more are thrown together as a MultipleErrorsException. With no errors the
                    // method returns normally.
                    if (arrayList != null) {
                        if (arrayList.size() == 1) {
                            throw ExceptionUtils.wrap((Throwable) arrayList.get(0));
                        }
                        throw new MultipleErrorsException(arrayList);
                    }
                }
                return;
            }
            default: {
                if (this.disposed) {
                    return;
                }
                LinkedList linkedList;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    this.disposed = true;
                    Object obj2 = this.resources;
                    linkedList = (LinkedList) obj2;
                    this.resources = null;
                }
                if (linkedList != null) {
                    ArrayList arrayList2 = null;
                    // Entries are disposed in insertion order, with the same error collection and
                    // rethrow rules as the hash-set branch.
                    Iterator iterator = linkedList.iterator();
                    while (iterator.hasNext()) {
                        try {
                            ((Disposable) iterator.next()).dispose();
                        } catch (Throwable th2) {
                            AppHelper.rethrowFatal(th2);
                            if (arrayList2 == null) {
                                arrayList2 = new ArrayList();
                            }
                            arrayList2.add(th2);
                        }
                    }
                    if (arrayList2 != null) {
                        if (arrayList2.size() == 1) {
                            throw ExceptionUtils.wrap((Throwable) arrayList2.get(0));
                        }
                        throw new MultipleErrorsException(arrayList2);
                    }
                }
                return;
            }
        }
    }

    /**
     * Both kinds report the same volatile flag, so the answer is read without locking.
     */
    @Override // app.disposables.Disposable
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0:
                return this.disposed;
            default:
                return this.disposed;
        }
    }
}
