// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// ValueHolder: a mutable slot a request reads its input from and writes its result to.
package holders;

public class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
