package app.grid;

import app.shared.AgreementView;

import Na.m;

public final class ConfigHolder {
    public String description;
    public AgreementView info;
    public String name;

    public final AgreementView getInfo() {
        // Never returns null; if m.n() returns, throw null raises a NullPointerException.
        AgreementView agreementView = this.info;
        if (agreementView != null) {
            return agreementView;
        }
        m.n();
        throw null;
    }
}
