/*
 * Sorts many unrelated element types through one Comparator, with kind choosing both the element
 * type and the key. Each call casts both arguments to the type its kind expects, so passing the
 * wrong type throws ClassCastException. Most kinds sort ascending by a single key. Kinds 2, 3, 24
 * and the default swap the operands to sort descending. Kinds 11 and 19 rank by several fields.
 */
package app.dispatch;

import app.chat.ChatStatsStore;
import app.chat.LanriTorUserJoinedEvent;
import app.face.task.CommentItem;
import app.face.task.LanriTorManager;
import app.live2.InvitationInfo;
import app.luckywheel.LuckyWheelResultView;
import kotlin.collections.CollectionsKt;
import app.verify.task.VerifyTask;
import androidx.core.view.ViewCompat;

import Ta.NamedEntry;


import android.app.ApplicationExitInfo;
import android.view.View;

import androidx.recyclerview.widget.PrefetchTask;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffDiagonal;

import kotlin.comparisons.ComparisonsKt;
import com.ss.android.melrevan.miniapplog.a_2;
import com.brinobex.voice.core.network.AuctionRankView;
import com.brinobex.voice.core.network.GuildMemberDto;
import com.brinobex.voice.core.network.LuckyWheelPrizeDto;
import com.brinobex.voice.core.network.NobleAssetTierDto;
import com.brinobex.voice.core.network.WealthLevelDto;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public final class ItemComparator implements Comparator {
    /**
     * Fixed at construction. Values 0 to 28 have their own branch, and any other value, negatives
     * included, uses the default branch.
     */
    public final int kind;

    public ItemComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Starts at -1, which kinds 10 and 19 return when the first element should sort first.
        int i2 = -1;
        switch (this.kind) {
            case 0:
                // Oldest file first. Kinds 8, 9, 22, 23 and 25 order files the same way.
                return ComparisonsKt.compareValues(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
            case 1:
                // Exit records in ascending timestamp order, so the earliest exit comes first.
                return ComparisonsKt.compareValues(Long.valueOf(((ApplicationExitInfo) obj).getTimestamp()), Long.valueOf(((ApplicationExitInfo) obj2).getTimestamp()));
            case 2:
                // Operands are swapped, so newer comments come first.
                return ComparisonsKt.compareValues(Long.valueOf(((CommentItem) obj2).timestamp), Long.valueOf(((CommentItem) obj).timestamp));
            case 3:
                // Swapped operands put the newest entry first.
                return ComparisonsKt.compareValues(Long.valueOf(((LanriTorManager) obj2).timestamp), Long.valueOf(((LanriTorManager) obj).timestamp));
            case 4:
                app.rows.RowInfo rowInfo = (app.rows.RowInfo) obj;
                // Ascending position. The difference of the two ints is the result.
                return rowInfo.position - ((app.rows.RowInfo) obj2).position;
            case 5:
                app.cells.Cell cell = (app.cells.Cell) obj;
                return cell.column - ((app.cells.Cell) obj2).column;
            case 6:
                int[] iArr = (int[]) obj;
                // Arrays are ordered by their first element only, so each must have at least one
                // element.
                return iArr[0] - ((int[]) obj2)[0];
            case 7:
                // Ascending score.
                return ComparisonsKt.compareValues(Long.valueOf(((app.scores.Score) obj).score), Long.valueOf(((app.scores.Score) obj2).score));
            case 8:
                return ComparisonsKt.compareValues(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
            case 9:
                return ComparisonsKt.compareValues(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
            case 10:
                View view = (View) obj;
                View view2 = (View) obj2;
                float elevation = ViewCompat.getElevation(view);
                float elevation2 = ViewCompat.getElevation(view2);
                // Higher elevation sorts first, and equal elevations tie.
                if (elevation > elevation2) {
                    return i2;
                }
                return elevation < elevation2 ? 1 : 0;
            case 11:
                String role = ((GuildMemberDto) obj).getRole();
                // Roles rank leader 0, executive 1, vice 2, admin 3 and anything else 4, and
                // smaller ranks sort first. The hash code picks a branch and equals confirms it,
                // so an unknown role that shares a hash still ranks 4. A null role throws here.
                int hashCode = role.hashCode();
                Integer num = 4;
                Integer num4 = 2;
                switch (hashCode) {
                    case -1106754295:
                        if (!role.equals("leader")) {
                            num = 4;
                            break;
                        } else {
                            num = 0;
                            break;
                        }
                    case -1090974744:
                        if (!role.equals("executive")) {
                            num = 4;
                            break;
                        } else {
                            num = 1;
                            break;
                        }
                    case 3619413:
                        if (!role.equals("vice")) {
                            num = 4;
                            break;
                        } else {
                            num = 2;
                            break;
                        }
                    case 92668751:
                        if (!role.equals("admin")) {
                            num = 4;
                            break;
                        } else {
                            num = 3;
                            break;
                        }
                    default:
                        num = 4;
                        break;
                }
                String role2 = ((GuildMemberDto) obj2).getRole();
                switch (role2.hashCode()) {
                    case -1106754295:
                        if (!role2.equals("leader")) {
                            num4 = 4;
                            break;
                        } else {
                            num4 = 0;
                            break;
                        }
                    case -1090974744:
                        if (!role2.equals("executive")) {
                            num4 = 4;
                            break;
                        } else {
                            num4 = 1;
                            break;
                        }
                    case 3619413:
                        if (!role2.equals("vice")) {
                            num4 = 4;
                            break;
                        }
                        // A matching vice role keeps num4 at its starting value of 2.
                        break;
                    case 92668751:
                        if (!role2.equals("admin")) {
                            num4 = 4;
                            break;
                        } else {
                            num4 = 3;
                            break;
                        }
                    default:
                        num4 = 4;
                        break;
                }
                // Example: a leader against an admin compares 0 with 3, which gives a negative
                // result, so the leader sorts first.
                return ComparisonsKt.compareValues(num, num4);
            case 12:
                // compareValues places a null sort number before any non-null one.
                return ComparisonsKt.compareValues(((NobleAssetTierDto) obj).getSortNo(), ((NobleAssetTierDto) obj2).getSortNo());
            case 13:
                VerifyTask verifyTask = (VerifyTask) obj;
                ((VerifyTask) obj2).getClass();
                verifyTask.getClass();
                // Every pair compares equal, so a stable sort keeps the list order. The getClass
                // calls still throw on a null element.
                return 0;
            case 14:
                // Alphabetical by method name, so overloads with the same name tie.
                return ComparisonsKt.compareValues(((Method) obj).getName(), ((Method) obj2).getName());
            case 15:
                // Both elements must be NamedEntry instances that are also LanriTorUserJoinedEvent.
                return ComparisonsKt.compareValues(((LanriTorUserJoinedEvent) ((NamedEntry) obj)).getName(), ((LanriTorUserJoinedEvent) ((NamedEntry) obj2)).getName());
            case 16:
                // Delegates to the function stored in ChatStatsStore.comparator, whose result must
                // be a Number.
                return ((Number) ChatStatsStore.comparator.invoke(obj, obj2)).intValue();
            case 17:
                return ComparisonsKt.compareValues(((AuctionRankView) obj).getRank(), ((AuctionRankView) obj2).getRank());
            case 18:
                DiffDiagonal diagonal = (DiffDiagonal) obj;
                DiffDiagonal otherDiagonal = (DiffDiagonal) obj2;
                // Diagonals sort by ascending x.
                return diagonal.x - otherDiagonal.x;
            case 19:
                PrefetchTask first = (PrefetchTask) obj;
                PrefetchTask second = (PrefetchTask) obj2;
                RecyclerView recyclerView = first.view;
                // Entries with non-null view come first. Then entries whose immediate is true come first.
                // Then larger viewVelocity sorts first, and then smaller distanceToItem sorts first.
                if ((recyclerView == null) == (second.view == null)) {
                    boolean z = first.immediate;
                    if (z == second.immediate) {
                        // The operands are reversed, so larger viewVelocity sorts first.
                        i2 = second.viewVelocity - first.viewVelocity;
                        if (i2 == 0) {
                            return first.distanceToItem - second.distanceToItem;
                        }
                    } else if (!z) {
                        return 1;
                    }
                } else if (recyclerView == null) {
                    // Only the first element has no view, so it sorts after. In the opposite case
                    // the fallback -1 puts it first.
                    return 1;
                }
                return i2;
            case 20:
                // Ascending level number. Kind 21 uses the same ordering.
                return ComparisonsKt.compareValues(Integer.valueOf(((WealthLevelDto) obj).getLevelNo()), Integer.valueOf(((WealthLevelDto) obj2).getLevelNo()));
            case 21:
                return ComparisonsKt.compareValues(Integer.valueOf(((WealthLevelDto) obj).getLevelNo()), Integer.valueOf(((WealthLevelDto) obj2).getLevelNo()));
            case 22:
                return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
            case 23:
                return ComparisonsKt.compareValues(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
            case 24:
                // Operands are swapped, so newer invitations come first.
                return ComparisonsKt.compareValues(Long.valueOf(((InvitationInfo) obj2).timestamp), Long.valueOf(((InvitationInfo) obj).timestamp));
            case 25:
                return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
            case 26:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                // Views sort from the top edge downward, using each view's position inside its
                // parent.
                return view3.getTop() - view4.getTop();
            case 27:
                // Prizes by ascending slot. Kind 28 repeats this ordering.
                return ComparisonsKt.compareValues(Integer.valueOf(((LuckyWheelPrizeDto) obj).getSlot()), Integer.valueOf(((LuckyWheelPrizeDto) obj2).getSlot()));
            case 28:
                return ComparisonsKt.compareValues(Integer.valueOf(((LuckyWheelPrizeDto) obj).getSlot()), Integer.valueOf(((LuckyWheelPrizeDto) obj2).getSlot()));
            default:
                // Elements are lists of prizes, compared by a_2.P of each list's first prize. The
                // operands are swapped, so larger values come first. An empty list throws
                // NoSuchElementException.
                List list = (List) obj2;
                // reading the field makes sure the class is initialised
                i2 = LuckyWheelResultView.DEFAULT_INDEX;
                return ComparisonsKt.compareValues(a_2.P((LuckyWheelPrizeDto) CollectionsKt.first(list)), a_2.P((LuckyWheelPrizeDto) CollectionsKt.first((List) obj)));
        }
    }
}
