/*
 * Subclass whose constructor builds a new instance from another instance's r() and t() values.
 */
package app.core;

import org.bouncycastle.asn1.com1;

public class CopyableAsn1 extends com1 {
    public CopyableAsn1(com1 other) {
        super(other.r(), other.t());
    }
}
