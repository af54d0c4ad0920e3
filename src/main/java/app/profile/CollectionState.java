/*
 * Holds the mutable paging state of one list: the loaded items, the page counter, an optional
 * total, the error and busy flags, a saved scroll state, a generation counter and the running
 * request job. All fields are public and written in place, and the constructor starts from an
 * empty list, page 0, no total, both flags false, no scroll, generation 0 and no job. equals and
 * hashCode cover the same eight fields, so two states are equal only when every field matches, and
 * the hash changes whenever any field changes.
 */
package app.profile;

import android.os.Parcelable;

import app.task.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import collections.HashUtil;

/** 分页列表的状态：条目、页码、总数、错误、滚动位置与进行中的请求。 */
public final class CollectionState {
    /**
     * The reference is final but the list itself is mutable, so pages are added to this same list.
     */
    public final java.util.List items;
    public int page;
    public Long total;
    public boolean error;
    public Parcelable scroll;
    public boolean busy;
    public int generation;
    public Job requestJob;
    public CollectionState() {
        java.util.ArrayList arrayList = new java.util.ArrayList();
        items = arrayList;
        page = 0;
        total = null;
        error = false;
        scroll = null;
        busy = false;
        generation = 0;
        requestJob = null;
    }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionState)) return false;
        CollectionState other = (CollectionState) o;
        if (!Intrinsics.areEqual(items, other.items)) return false;
        if (page != other.page) return false;
        if (!Intrinsics.areEqual(total, other.total)) return false;
        if (error != other.error) return false;
        if (!Intrinsics.areEqual(scroll, other.scroll)) return false;
        if (busy != other.busy) return false;
        if (generation != other.generation) return false;
        if (!Intrinsics.areEqual(requestJob, other.requestJob)) return false;
        return true;
    }
    @Override public int hashCode() {
        // Folds the fields in the same order that equals checks them, so equal states always give
        // equal hashes.
        int result = items.hashCode() * 31;
        result = CommonUtils.hashCombine(page, result, 31);
        Long l = total;
        int withError = HashUtil.combineBoolean((result + (l == null ? 0 : l.hashCode())) * 31, 31, error);
        int withBusy = HashUtil.combineBoolean((withError + (scroll == null ? 0 : scroll.hashCode())) * 31, 31, busy);
        int withGeneration = CommonUtils.hashCombine(generation, withBusy, 31);
        return withGeneration + (requestJob == null ? 0 : requestJob.hashCode());
    }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("CollectionState(items=");
        sb.append(items);
        sb.append(", page=");
        sb.append(page);
        sb.append(", total=");
        sb.append(total);
        sb.append(", error=");
        sb.append(error);
        sb.append(", scroll=");
        sb.append(scroll);
        sb.append(", busy=");
        sb.append(busy);
        sb.append(", generation=");
        sb.append(generation);
        sb.append(", requestJob=");
        sb.append(requestJob);
        sb.append(")");
        return sb.toString();
    }
}
