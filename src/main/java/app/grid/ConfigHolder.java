package app.grid;

import app.shared.AgreementView;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigHolder {
    public String description;
    public AgreementView info;
    public String name;

    public final AgreementView getInfo() {
        // Never returns null; if Intrinsics.throwJavaNpe() returns, throw null raises a NullPointerException.
        AgreementView agreementView = this.info;
        if (agreementView != null) {
            return agreementView;
        }
        Intrinsics.throwJavaNpe();
        throw null;
    }
}
