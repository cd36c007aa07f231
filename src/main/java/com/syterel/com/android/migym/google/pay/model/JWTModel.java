package com.syterel.com.android.migym.google.pay.model;

/**
 * The signed JWT of the member's loyalty card, as the backend generates it for saving the card to
 * Google Pay.
 */
public class JWTModel {

    private final String jwt;

    public JWTModel(String jwt) {
        // GenerateJwtService builds this only with a non-empty JWT.
        this.jwt = jwt;
    }

    public String getJwt() {
        return jwt;
    }
}
