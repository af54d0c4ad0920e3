/*
 * Bundles many unrelated one-argument callbacks into one Function1. The id given to the
 * constructor picks which branch invoke runs, and every branch works with the single stored
 * string. Branches cut a substring by range, test member or seat user ids against the string, or
 * match a URL's host. Others install callbacks on a LambdaHolder, record parameter and return
 * qualifiers on a kotlin-reflect enhancement builder, forward to static listeners in StatUtils or
 * CompanionState, or parse a count with NumericParser. Both fields are final and set only in the
 * constructor, so an instance runs the same branch on every call.
 */
package app.util5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brinobex.voice.core.common.AppToast;

import kotlin.jvm.functions.Function1;

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.net.URI;

import app.callbacks2.CompanionState;
import app.game.room.RoomActionLambda;
import app.liveroom2.LantaRenOnlineMember;
import app.tornerix.LambdaHolder;
import app.ranges.ClosedIntRange;
import app.report.StatUtils;
import app.room.MicToastLambda;
import app.room.RoomTaskLambda;
import app.lantaren.pk.RoomActionHandler;

import kotlin.Result.Failure;
import kotlin.Unit;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.EnhancementBuilders;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import script.ParamTypes;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import kotlin.ResultKt;

public final class DispatchLambda extends Lambda implements Function1 {
    // 选择 invoke 中执行的分支
    public final int $id;
    /**
     * Depending on $id, this is compared with user ids, matched against a URL host, handed to
     * created lambdas or used as the type name on a FunctionEnhancementBuilder.
     */
    public final String name;

    /**
     * Passing 1 to Lambda declares an arity of one argument, matching Function1. id and name are
     * stored unchecked, so any id outside 0 to 28, negative ones included, falls through to the
     * count-parsing default branch.
     */
    public DispatchLambda(String name, int id) {
        super(1);
        this.$id = id;
        this.name = name;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.$id) {
            case 0: {
                ClosedIntRange receiver = (ClosedIntRange) p1;
                Intrinsics.checkNotNullParameter(receiver, "it");
                // Range bounds are inclusive, hence last + 1: for name "abcdef" and range 2..4
                // this returns "cde". Bounds outside the string, or last below first - 1, make
                // substring throw StringIndexOutOfBoundsException.
                return this.name.substring(receiver.first, receiver.last + 1);
            }
            case 1: {
                LantaRenOnlineMember member = (LantaRenOnlineMember) p1;
                Intrinsics.checkNotNullParameter(member, "it");
                // The equality is null-tolerant: it is true when the member's userId equals name,
                // and also when both are null.
                return Boolean.valueOf(Intrinsics.areEqual(member.userId, this.name));
            }
            case 2: {
                LantaRenOnlineMember member = (LantaRenOnlineMember) p1;
                Intrinsics.checkNotNullParameter(member, "it");
                // Identical predicate to id 1, reachable only through this id.
                return Boolean.valueOf(Intrinsics.areEqual(member.userId, this.name));
            }
            case 3: {
                Intrinsics.checkNotNullParameter(p1, "url");
                // url 的 host 与 name 匹配时为 true；name 为空或解析失败时为 false
                String suffix = this.name;
                Object o;
                try {
                    // The cast to String and the URI parsing both sit inside the try, so a
                    // non-string argument is caught as a Result failure just like a malformed URL,
                    // instead of escaping.
                    o = Boolean.valueOf(suffix != null
                            && StringUtils2.matchesHost(new URI((String) p1).getHost(), suffix));
                } catch (Throwable thr) {
                    o = ResultKt.createFailure(thr);
                }

                Boolean bool = Boolean.FALSE;
                // A caught failure is replaced by FALSE; otherwise o already holds the Boolean
                // computed above, so the cast on return cannot fail.
                if (o instanceof Failure) {
                    o = bool;
                }
                return (Boolean) o;
            }
            case 4:
                // No null check runs first here: a null argument throws NullPointerException at
                // getUserID, and a null user id matches only a null name.
                return Boolean.valueOf(Intrinsics.areEqual(
                        ((SeatUserInfo) p1).getUserID(),
                        this.name));
            case 5:
                Intrinsics.checkNotNullParameter(p1, "$this$completionHandler");
                ((LambdaHolder) p1).handler = new MicToastLambda(this.name, 0);
                return Unit.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter(p1, "$this$completionHandler");
                ((LambdaHolder) p1).action = new RoomTaskLambda(this.name, 0);
                ((LambdaHolder) p1).handler = new MicToastLambda(this.name, 1);
                return Unit.INSTANCE;
            case 7:
                // Ids 7 through 27 only call parameter and returns on kotlin-reflect's builder under
                // name, in the order written. They differ only in that sequence and in the
                // qualifier arrays passed. Some ids repeat a body exactly (14 and 15, 18 and 19),
                // yet each still needs its own id because selection is purely by number.
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                // One call carries two DEFAULT qualifiers here, whereas id 9 makes two parameter
                // calls of one qualifier each.
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 8:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 9:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 10:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 11:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 12:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 13:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                // Here returns takes the primitive boolean type rather than name, so name only
                // feeds the parameter call; ids 20, 26 and 27 end the same way.
                EnhancementBuilders.returns(p1, JvmPrimitiveType.BOOLEAN);
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 15:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 16:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 17:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{
                                ParamTypes.DEFAULT, ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 18:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                // A lone RESULT qualifier is passed rather than an array; id 25 passes RESULT
                // wrapped in an array instead.
                EnhancementBuilders.returns(p1, this.name, ParamTypes.RESULT);
                return Unit.INSTANCE;
            case 19:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.returns(p1, this.name, ParamTypes.RESULT);
                return Unit.INSTANCE;
            case 20:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.returns(p1, JvmPrimitiveType.BOOLEAN);
                return Unit.INSTANCE;
            case 21:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{
                                ParamTypes.DEFAULT, ParamTypes.DEFAULT, ParamTypes.DEFAULT, ParamTypes.DEFAULT});
                return Unit.INSTANCE;
            case 22:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.EXTRA});
                return Unit.INSTANCE;
            case 23:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.EXTRA});
                return Unit.INSTANCE;
            case 24:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT, ParamTypes.EXTRA});
                return Unit.INSTANCE;
            case 25:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.returns(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.RESULT});
                return Unit.INSTANCE;
            case 26:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.returns(p1, JvmPrimitiveType.BOOLEAN);
                return Unit.INSTANCE;
            case 27:
                Intrinsics.checkNotNullParameter(p1, "$this$function");
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.parameter(p1,
                        this.name,
                        new JavaTypeQualifiers[]{ParamTypes.DEFAULT});
                EnhancementBuilders.returns(p1, JvmPrimitiveType.BOOLEAN);
                return Unit.INSTANCE;
            case 28: {
                Intrinsics.checkNotNullParameter(p1, "it");
                // The static listener is read once into a local, so the null check and the call
                // use the same reference even if the field is reassigned in between. When no
                // listener is set, nothing happens. Otherwise name and the argument string are
                // passed in that order.
                RoomActionLambda sessionListener = StatUtils.sessionListener;
                if (sessionListener != null) {
                    sessionListener.invoke(this.name, (String) p1);
                }
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(p1, "raw");
                // 空白输入按 1 处理
                Integer minus1 = StringUtils2.isBlank((String) p1)
                        ? Integer.valueOf(1)
                        : NumericParser.parseIntOrNull((String) p1);
                if (minus1 != null && minus1 >= 0) {
                    // Same local-copy pattern as id 28: name and the parsed count reach the
                    // callback only when it is set, otherwise a valid count is dropped without any
                    // feedback.
                    RoomActionHandler cb1 = CompanionState.onGuestChanged;
                    if (cb1 != null) {
                        cb1.invoke(this.name, minus1);
                    }
                } else {
                    // Reached for a null or negative result; no callback runs on this path.
                    AppToast.INSTANCE.show("请输入单数");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
