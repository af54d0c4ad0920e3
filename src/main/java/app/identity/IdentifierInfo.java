package app.identity;

import java.nio.charset.StandardCharsets;

import payload.RandomnessPair;

/**
 * The app's identifier as the extra bytes of a sequence record (app.ranges.AppUtils
 * .buildSequenceRecord): its UTF-8 bytes follow the record's random pair; an empty identifier
 * adds none.
 */
public final class IdentifierInfo extends RandomnessPair {
    public final String identifier;

    public IdentifierInfo(String identifier) {
        super(identifier == null ? new byte[0] : identifier.getBytes(StandardCharsets.UTF_8));
        this.identifier = identifier;
    }
}
