/*
 * Element of the prime field defined by modulus, stored as seven 32-bit int limbs.
 * Secp224k1Arithmetic and Uint224 do the limb arithmetic. Each arithmetic method fills a newly
 * created limb array and wraps it in a new element, so the receiver's limbs are only read. The
 * public constructor accepts a BigInteger in the range 0 to modulus - 1; the protected one wraps a
 * limb array as given. sqrt verifies its candidates and returns null when neither squares back to
 * the input.
 */
package app.core;

import java.math.BigInteger;

public class Secp224k1FieldElement
    extends KeyHolder.PrimeFieldBase
{
    /**
     * Every value held by this class must be below this modulus.
     */
    public static final BigInteger modulus = new BigInteger(1,
            org.bouncycastle.util.encoders.Aux.b("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFE56D"));

    private static final int[] sqrtMultiplier = new int[]{ 868209154, -587542221, 579297866,
    			-1014948952, -1470801668, 514782679, -1897982644 };

    /**
     * The array is kept by reference, so no other code should write into it after construction.
     */
    protected int[] limbs;

    public Secp224k1FieldElement(BigInteger x)
    {
        // Rejects null, negatives and anything not below the modulus. For example 0 is accepted,
        // while the modulus itself is refused.
        if (x == null || x.signum() < 0 || x.compareTo(modulus) >= 0)
        {
            throw new IllegalArgumentException("x value invalid for SecP224K1FieldElement");
        }

        limbs = Secp224k1Arithmetic.fromBigInteger(x);
    }

    @Override
    public KeyHolder add(KeyHolder obj)
    {
        int[] z = Uint224.create();
        // The cast throws ClassCastException if the other operand is not an element of this class.
        Secp224k1Arithmetic.add(limbs, ((Secp224k1FieldElement)obj).limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public KeyHolder addOne()
    {
        int[] z = Uint224.create();
        Secp224k1Arithmetic.addOne(limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public KeyHolder divide(KeyHolder obj)
    {
        int[] z = Uint224.create();
        // Computes this times the divisor's inverse. It inverts into z, then multiplies z by this
        // in place.
        Secp224k1Arithmetic.invert(((Secp224k1FieldElement)obj).limbs, z);
        Secp224k1Arithmetic.multiply(z, this.limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public boolean equals(
        Object  obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof Secp224k1FieldElement))
        {
            return false;
        }

        Secp224k1FieldElement o = (Secp224k1FieldElement)obj;

        // Compares limbs only, because all instances share the same modulus.
        return Uint224.eq(limbs, o.limbs);
    }

    @Override
    public int getFieldSize()
    {
        // Bit length of the modulus, not of this element's value.
        return modulus.bitLength();
    }

    @Override
    public KeyHolder invert()
    {
        int[] z = Uint224.create();
        Secp224k1Arithmetic.invert(limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public boolean isZero()
    {
        return Uint224.isZero(limbs);
    }

    @Override
    public int hashCode()
    {
        // Combines the modulus hash with a hash over all seven limbs, consistent with equals
        // comparing those limbs.
        return modulus.hashCode() ^ ArrayHash.hash(limbs, 0, 7);
    }

    @Override
    public boolean isOne()
    {
        return Uint224.isOne(limbs);
    }

    @Override
    public KeyHolder multiply(
        KeyHolder obj)
    {
        int[] z = Uint224.create();
        Secp224k1Arithmetic.multiply(this.limbs, ((Secp224k1FieldElement)obj).limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public KeyHolder negate()
    {
        int[] z = Uint224.create();
        Secp224k1Arithmetic.negate(limbs, z);
        return new Secp224k1FieldElement(z);
    }

    /**
     * return a sqrt root - the routine verifies that the calculation
     * returns the right value - if none exists it returns null.
     */
    @Override
    public KeyHolder sqrt()
    {
        int[] f = limbs;
        // Zero and one are their own square roots, so the element itself is returned.
        if (Uint224.isOne(f) || Uint224.isZero(f))
        {
            return this;
        }

        // A fixed sequence of squarings and multiplications raises f to one exponent. The arrays
        // x1, x2, x4, t0 and t1 are reused as intermediate powers, so the order of the steps
        // cannot be changed.
        int[] x1 = Uint224.create();
        Secp224k1Arithmetic.square(f, x1);
        Secp224k1Arithmetic.multiply(x1, f, x1);

        Secp224k1Arithmetic.square(x1, x1);
        Secp224k1Arithmetic.multiply(x1, f, x1);

        int[] x2 = Uint224.create();

        Secp224k1Arithmetic.square(x1, x2);
        Secp224k1Arithmetic.multiply(x2, f, x2);

        int[] x4 = Uint224.create();
        Secp224k1Arithmetic.squareN(x2, 4, x4);
        Secp224k1Arithmetic.multiply(x4, x2, x4);

        int[] t0 = Uint224.create();
        Secp224k1Arithmetic.squareN(x4, 3, t0);
        Secp224k1Arithmetic.multiply(t0, x1, t0);

        Secp224k1Arithmetic.squareN(t0, 8, t0);
        Secp224k1Arithmetic.multiply(t0, x4, t0);

        Secp224k1Arithmetic.squareN(t0, 4, x4);
        Secp224k1Arithmetic.multiply(x4, x2, x4);

        Secp224k1Arithmetic.squareN(x4, 19, x2);
        Secp224k1Arithmetic.multiply(x2, t0, x2);

        int[] t1 = Uint224.create();
        Secp224k1Arithmetic.squareN(x2, 42, t1);
        Secp224k1Arithmetic.multiply(t1, x2, t1);

        Secp224k1Arithmetic.squareN(t1, 23, x2);
        Secp224k1Arithmetic.multiply(x2, x4, x2);

        Secp224k1Arithmetic.squareN(x2, 84, x4);
        Secp224k1Arithmetic.multiply(x4, t1, x4);

        Secp224k1Arithmetic.squareN(x4, 20, x4);
        Secp224k1Arithmetic.multiply(x4, t0, x4);

        Secp224k1Arithmetic.squareN(x4, 3, x4);
        Secp224k1Arithmetic.multiply(x4, f, x4);

        Secp224k1Arithmetic.squareN(x4, 2, x4);

        Secp224k1Arithmetic.multiply(x4, f, x4);

        Secp224k1Arithmetic.squareN(x4, 4, x4);
        Secp224k1Arithmetic.multiply(x4, x1, x4);

        // The first squaring finishes the candidate root in x4. The second puts its square in t1
        // for the check.
        Secp224k1Arithmetic.square(x4, x4);
        Secp224k1Arithmetic.square(x4, t1);

        // Accepts the candidate only if squaring it gives back f.
        if (Uint224.eq(f, t1))
        {
            return new Secp224k1FieldElement(x4);
        }

        // If the first candidate fails, it is multiplied by the constant sqrtMultiplier and
        // checked once more.
        Secp224k1Arithmetic.multiply(x4, sqrtMultiplier, x4);

        Secp224k1Arithmetic.square(x4, t1);

        if (Uint224.eq(f, t1))
        {
            return new Secp224k1FieldElement(x4);
        }

        // Neither candidate squares to f, so f has no square root in this field.
        return null;
    }

    @Override
    public KeyHolder square()
    {
        int[] z = Uint224.create();
        Secp224k1Arithmetic.square(this.limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public KeyHolder subtract(
        KeyHolder obj)
    {
        int[] z = Uint224.create();
        Secp224k1Arithmetic.subtract(limbs, ((Secp224k1FieldElement)obj).limbs, z);
        return new Secp224k1FieldElement(z);
    }

    @Override
    public boolean testBitZero()
    {
        // The lowest bit of the value tells whether the element is odd.
        return Uint224.getBit(limbs, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return Uint224.toBigInteger(limbs);
    }

    /**
     * Wraps the given limbs without a range check, so callers must pass already-reduced values.
     */
    protected Secp224k1FieldElement(int[] limbs)
    {
        this.limbs = limbs;
    }
}
