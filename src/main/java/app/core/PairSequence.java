/*
 * Sequence type holding an identifier and a payload. It is built only from a sequence of exactly
 * two elements. toPrimitive rebuilds a two-element sequence in the same order.
 */
package app.core;

import org.bouncycastle.asn1.AUx;
import org.bouncycastle.asn1.CoN;
import org.bouncycastle.asn1.cON;
import org.bouncycastle.asn1.com1;

public class PairSequence
    extends KeyEncoding
{
    private com1      identifier;
    private org.bouncycastle.asn1.con payload;

    /**
     * Existing instances are returned unchanged and null gives null. Any other object goes through
     * cON.q and the size check in the constructor.
     */
    public static PairSequence getInstance(Object o)
    {
        if (o instanceof PairSequence)
        {
            return (PairSequence)o;
        }
        else if (o != null)
        {
            return new PairSequence(cON.q(o));
        }

        return null;
    }

    private PairSequence(cON seq)
    {
        // Any size other than 2 is rejected with IllegalArgumentException.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.identifier = com1.v(seq.s(0));
        this.payload = org.bouncycastle.asn1.con.q(seq.s(1));
    }

    @Override
    public CoN toPrimitive()
    {
        // Identifier first, then payload, matching the element order the constructor reads.
        AUx v = new AUx(2);

        v.a(identifier);
        v.a(payload);

        return new org.bouncycastle.asn1.CoM2(v);
    }
}
