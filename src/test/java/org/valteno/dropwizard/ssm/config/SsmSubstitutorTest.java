/*
 * Exercises SsmSubstitutor against an in-memory parameter store, covering replacement, strict
 * failure, prefix filtering and nested variables. JUnit 4 creates a fresh instance per test, so
 * each test starts with an empty store.
 */
package org.valteno.dropwizard.ssm.config;

import static org.junit.Assert.*;

import org.junit.Test;

public class SsmSubstitutorTest {

    private final ParameterStoreStub ssm = new ParameterStoreStub();

    @Test
    public void replacesFoundNamesAndLeavesOthers() {
        ssm.parameters.put("/app/db", "pw");
        // "/app/db" becomes "pw", while the absent "/app/no" stays verbatim because the non-strict
        // lookup returns null.
        assertEquals("pw ${/app/no}", new SsmSubstitutor(ssm, false, null).replace("${/app/db} ${/app/no}"));
    }

    @Test
    public void strictFailsNamingTheMissingParameter() {
        SsmSubstitutor substitutor = new SsmSubstitutor(ssm, true, null);
        assertTrue(assertThrows(IllegalStateException.class, () -> substitutor.replace("${/app/no}"))
                .getMessage().contains("/app/no"));
    }

    @Test
    public void namesOutsideThePrefixAreSkippedEvenWhenStrict() {
        ssm.parameters.put("/db", "pw");
        // "/db" exists in the store, yet the prefix check returns null before the store is asked.
        assertEquals("${/db}", new SsmSubstitutor(ssm, true, "/app/").replace("${/db}"));
    }

    @Test
    public void resolvesNestedVariables() {
        ssm.parameters.put("/app/env", "prod");
        ssm.parameters.put("/app/prod/url", "db");
        // Expected trace: the inner "${/app/env}" becomes "prod", giving "/app/prod/url", which
        // becomes "db".
        assertEquals("db", new SsmSubstitutor(ssm, false, true, null).replace("${/app/${/app/env}/url}"));
    }

    @Test
    public void defaultClientSkipsNamesOutsideThePrefix() {
        // The AWS SDK's default region chain reads this system property.
        System.setProperty("aws.region", "us-east-1");
        assertEquals("${/db}", new SsmSubstitutor(true, "/app/").replace("${/db}"));
    }
}
