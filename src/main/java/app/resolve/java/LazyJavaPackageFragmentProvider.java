/*
 * Serves package fragments for a module on demand and caches one fragment per fqName. The
 * constructor wraps the resolve context with NullTypeParameterResolver.ALTERNATE and creates the
 * cache over a ConcurrentHashMap. b, c and s all go through getPackageFragment. That method asks
 * the cache for the fqName together with a compute step bound to this provider and a request for
 * that name.
 */
package app.resolve.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import C8.r_2;

import Qb.f_2;
import Qb.g;
import Qb.j_2;
import Qb.m;

import ac.k_2;

import app.lantaren.constants.I_2;

import app.moment.t;

import ib.x_2;

import pb.p_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class LazyJavaPackageFragmentProvider implements I_2 {
    public final r_2 context;
    public final Qb.e_2 packageFragments;

    public LazyJavaPackageFragmentProvider(JavaResolveContext javaResolveContext) {
        this.context = new r_2(javaResolveContext, NullTypeParameterResolver.ALTERNATE, new za.b_2());
        m storageManager = javaResolveContext.storageManager;
        storageManager.getClass();
        // ConcurrentHashMap(3, 1.0f, 2) sets an initial capacity of 3, a load factor of 1.0 and a
        // concurrency level of 2.
        this.packageFragments = new Qb.e_2(storageManager, new ConcurrentHashMap(3, 1.0f, 2), new f_2(), 0);
    }

    @Override
    public final boolean a(Ab.c_2 fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        ((JavaResolveContext) this.context.b).finder.getClass();
        // Returns false for every fqName. The getClass call only fails fast with
        // NullPointerException if finder is null.
        return false;
    }

    @Override
    public final List b(Ab.c_2 fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // getPackageFragment either returns a fragment or throws, so this list holds exactly one
        // element.
        return CollectionsKt.listOfNotNull(getPackageFragment(fqName));
    }

    @Override
    public final void c(Ab.c_2 fqName, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        k_2.a(arrayList, getPackageFragment(fqName));
    }

    public final p_2 getPackageFragment(Ab.c_2 fqName) {
        ((JavaResolveContext) this.context.b).finder.getClass();
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        x_2 packageRequest = new x_2(fqName);
        t compute = new t(11, this, packageRequest);
        j_2 fragments = this.packageFragments;
        fragments.getClass();
        Object result = fragments.invoke(new g(fqName, compute));
        if (result != null) {
            return (p_2) result;
        }
        // A null cache result ends here: throw null raises NullPointerException if Qb.e_2.a
        // returns normally.
        Qb.e_2.a(3);
        throw null;
    }

    @Override
    public final Collection s(Ab.c_2 fqName, Function1 nameFilter) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        // A null list from the fragment's l is replaced by EmptyList.INSTANCE.
        List list = (List) getPackageFragment(fqName).l.invoke();
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    @Override
    public final String toString() {
        // The module is appended through its own toString.
        return "LazyJavaPackageFragmentProvider of module " + ((JavaResolveContext) this.context.b).module;
    }
}
