/*
 * RSA private-key parameters that store the private exponent and pass true and the given key
 * params to the base constructor.
 */
package app.core;

import java.math.BigInteger;

public class RsaPrivateParams extends AsymmetricKeyParams {
    private BigInteger privateExponent;

    public RsaPrivateParams(BigInteger privateExponent, KeyParams keyParams) {
        super(true, keyParams);
        this.privateExponent = privateExponent;
    }

    public BigInteger getPrivateExponent() {
        return privateExponent;
    }
}
