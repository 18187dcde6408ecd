/*
 * Resolves substitution variables against AWS Systems Manager Parameter Store by fetching each key
 * as a parameter name and returning its value. Keys outside the optional prefix give null. Missing
 * parameters give null too, or fail in strict mode.
 */
package org.valteno.dropwizard.ssm.config;

import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.model.GetParameterRequest;
import com.amazonaws.services.simplesystemsmanagement.model.ParameterNotFoundException;

import org.apache.commons.text.StrLookup;

/**
 * Looks up each variable as the name of a Parameter Store parameter; null leaves the variable as written.
 */
public class SsmLookup extends StrLookup<String> {

    private final AWSSimpleSystemsManagement ssm;
    private final boolean strict;
    private final String namespacePrefix;

    public SsmLookup(AWSSimpleSystemsManagement ssm, boolean strict, String namespacePrefix) {
        this.ssm = ssm;
        this.strict = strict;
        this.namespacePrefix = namespacePrefix;
    }

    @Override
    public String lookup(String key) {
        // A null prefix disables filtering. With prefix "/app/", the key "/db" returns null before
        // any service call, so strict mode never fires for it.
        if (namespacePrefix != null && !key.startsWith(namespacePrefix)) {
            return null;
        }
        try {
            // Decryption is requested so SecureString parameters come back as plaintext.
            return ssm.getParameter(new GetParameterRequest().withName(key).withWithDecryption(true))
                    .getParameter().getValue();
        } catch (ParameterNotFoundException e) {
            // Only not-found is caught; any other service error propagates unchanged.
            if (strict) {
                throw new IllegalStateException("SSM parameter not found: " + key, e);
            }
            return null;
        }
    }
}
