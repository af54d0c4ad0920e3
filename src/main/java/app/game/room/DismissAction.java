package app.game.room;

public final class DismissAction extends Na.o_2 implements Ma.a_2 {
    public final int kind;
    public final RoomPayController controller;

    public DismissAction(RoomPayController controller, int i) {
        super(0);
        this.kind = i;
        this.controller = controller;
    }

    /**
     * Both kinds do the same thing: they dismiss the controller's overlay and return the shared
     * result object.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.controller.dismiss();
                return za.o_2.a;
            default:
                this.controller.dismiss();
                return za.o_2.a;
        }
    }
}
