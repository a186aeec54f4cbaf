package com.ralrobex.charitable;

/** Accounts of the stand-in server's seed data (stubs/stubserver/seed.json). */
final class Seed {
    static final String PHONE = "13800000001";
    static final String PWD = "123456";

    private Seed() {
    }
}
