/*
 * Marks a captured type's constructor and gives access to the projection it was captured from.
 */
package typing.captured;

import Rb.P_2;

import typing.holder.TypeHolder;

import typing.types.CertificateEntry;

public interface CapturedTypeMarker extends CertificateEntry, TypeHolder {
    P_2 getProjection();
}
