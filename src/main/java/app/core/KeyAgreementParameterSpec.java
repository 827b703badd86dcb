/*
 * Bundles the curve, public point, prime, generator and optional seed used as key-agreement
 * parameters; each constructor normalizes the public point once. Equality and hashing look only at
 * the curve and the public point.
 */
package app.core;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class KeyAgreementParameterSpec implements AlgorithmParameterSpec {
    private Curve curve;
    private CurvePoint publicKey;
    private byte[] seed;
    private BigInteger prime;
    private BigInteger generator;

    public KeyAgreementParameterSpec(Curve curve, CurvePoint publicKey, BigInteger prime) {
        this.curve = curve;
        this.publicKey = publicKey.normalize();
        this.prime = prime;
        // The short form defaults the generator to 1 and leaves the seed null.
        this.generator = BigInteger.valueOf(1);
        this.seed = null;
    }

    public KeyAgreementParameterSpec(Curve curve, CurvePoint publicKey, BigInteger prime, BigInteger generator, byte[] seed) {
        this.curve = curve;
        this.publicKey = publicKey.normalize();
        this.prime = prime;
        this.generator = generator;
        this.seed = seed;
    }

    public Curve getCurve() { return curve; }
    public CurvePoint getPublicKey() { return publicKey; }
    public BigInteger getGenerator() { return generator; }
    public BigInteger getPrime() { return prime; }
    public byte[] getSeed() { return seed; }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KeyAgreementParameterSpec)) {
            return false;
        }
        KeyAgreementParameterSpec o = (KeyAgreementParameterSpec)other;
        // Prime, generator and seed are ignored, so two specs that differ only in those compare
        // equal.
        return getCurve().sameAs(o.getCurve()) &&
                getPublicKey().sameAs(o.getPublicKey());
    }

    @Override
    public int hashCode() {
        // Combines, by XOR, only the two fields that equals compares.
        return getCurve().hashCode() ^ getPublicKey().hashCode();
    }
}
