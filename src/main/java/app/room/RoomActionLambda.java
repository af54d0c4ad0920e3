/*
 * One Function1 whose caseIndex chooses among several bodies that configure a receiver with the
 * captured roomId and userId. Case 0 fills a LambdaHolder with a RoomAction and the SHOW_TOAST
 * handler. Every other case adds and sets Rules on a SchemaBuilder under the two ids, and each
 * case uses its own rule sequence.
 */
package app.room;

import app.tornerix.LambdaHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import schema.Rules;
import schema.SchemaBuilder;

public final class RoomActionLambda extends Lambda implements Function1 {

    public final String roomId;
    public final String userId;
    /**
     * With 0 the receiver must be a LambdaHolder, and with any other value it must be a
     * SchemaBuilder; the wrong receiver type fails the cast with a ClassCastException.
     */
    public final int caseIndex;

    public RoomActionLambda(String roomId, String userId, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.roomId = roomId;
        this.userId = userId;
    }

    // caseIndex picks which of the merged lambda bodies runs
    @Override
    public final Object invoke(Object receiver) {
        switch (caseIndex) {
            case 0: {
                LambdaHolder holder = (LambdaHolder) receiver;
                // The new RoomAction gets the same two ids and its own selector 0.
                holder.action = new RoomAction(roomId, userId, 0);
                holder.handler = SeatActionLambda.SHOW_TOAST;
                return Unit.INSTANCE;
            }
            case 1: {
                SchemaBuilder builder = (SchemaBuilder) receiver;
                // Cases 1 to 4 follow one pattern: rules are added under roomId, then several
                // under userId, and a final setRules is applied to roomId.
                builder.addRules(roomId, Rules.PLAIN);

                builder.addRules(userId,
                        Rules.PLAIN,
                        Rules.PLAIN,
                        Rules.MARKED,
                        Rules.MARKED);

                builder.setRules(roomId, Rules.MARKED);
                return Unit.INSTANCE;
            }
            case 2: {
                SchemaBuilder builder = (SchemaBuilder) receiver;
                builder.addRules(roomId, Rules.PLAIN);
                builder.addRules(userId, Rules.PLAIN, Rules.PLAIN, Rules.PLAIN);
                builder.setRules(roomId, Rules.PLAIN);
                return Unit.INSTANCE;
            }
            case 3: {
                SchemaBuilder builder = (SchemaBuilder) receiver;
                builder.addRules(roomId, Rules.PLAIN);
                builder.addRules(userId, Rules.PLAIN, Rules.PLAIN, Rules.STRICT, Rules.MARKED);
                builder.setRules(roomId, Rules.MARKED);
                return Unit.INSTANCE;
            }
            case 4: {
                SchemaBuilder builder = (SchemaBuilder) receiver;
                builder.addRules(roomId, Rules.PLAIN);
                // Only this case adds two rule sets under roomId, PLAIN and then STRICT, before
                // userId's rules.
                builder.addRules(roomId, Rules.STRICT);
                builder.addRules(userId, Rules.PLAIN, Rules.STRICT, Rules.STRICT, Rules.MARKED);
                builder.setRules(roomId, Rules.MARKED);
                return Unit.INSTANCE;
            }
            case 5: {
                SchemaBuilder builder = (SchemaBuilder) receiver;
                // Case 5 and the default differ only in the rule added under roomId (STRICT here,
                // MARKED there). Both end by setting rules on userId instead of roomId.
                builder.addRules(roomId, Rules.STRICT);
                builder.setRules(userId, Rules.PLAIN, Rules.STRICT);
                return Unit.INSTANCE;
            }
            default: {
                SchemaBuilder builder = (SchemaBuilder) receiver;
                builder.addRules(roomId, Rules.MARKED);
                builder.setRules(userId, Rules.PLAIN, Rules.STRICT);
                return Unit.INSTANCE;
            }
        }
    }
}
