package org.valteno.dropwizard.ssm.config;

import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagementClientBuilder;

import javax.annotation.Nonnull;

import org.apache.commons.text.StrSubstitutor;

/**
 * Resolves ${...} variables through an SsmLookup; every other constructor passes false for nested
 * substitution, so only this four-argument one can enable it.
 */
public class SsmSubstitutor extends StrSubstitutor {


    /**
     * Constructor that creates a {@link SsmLookup}
     *
     * @param strict If true, the configuration will fail to start should any variable fail to resolve.
     */
    public SsmSubstitutor(boolean strict) {
        // defaultClient() takes region and credentials from the SDK's default provider chain, so
        // construction fails when no region can be found.
        this(AWSSimpleSystemsManagementClientBuilder.defaultClient(), strict, false, null);
    }

    /**
     * Constructor that creates a {@link SsmLookup} with a namespace prefix
     *
     * @param strict If true, the configuration will fail to start should any variable fail to resolve.
     * @param namespacePrefix If set, any namespace parameters must have this prefix, otherwise they will be skipped.
     */
    public SsmSubstitutor(boolean strict, String namespacePrefix) {
        this(AWSSimpleSystemsManagementClientBuilder.defaultClient(), strict, false, namespacePrefix);
    }

    /**
     * Constructor that creates a {@link SsmLookup} with a namespace prefix
     *
     * @param ssm The ssm for lookups
     * @param strict If true, the configuration will fail to start should any variable fail to resolve.
     * @param namespacePrefix If set, any namespace parameters must have this prefix, otherwise they will be skipped.
     */
    public SsmSubstitutor(@Nonnull AWSSimpleSystemsManagement ssm, boolean strict, String namespacePrefix) {
        this(ssm, strict, false, namespacePrefix);
    }

    /**
     * Constructor that creates a {@link SsmLookup}
     *
     * @param ssm The ssm for lookups
     * @param strict If true, the configuration will fail to start should any variable fail to resolve.
     * @param substitutionInVariables If true, parameters are allowed to include reference to other parameters.
     * @param namespacePrefix If set, any namespace parameters must have this prefix, otherwise they will be skipped.
     */
    public SsmSubstitutor(@Nonnull AWSSimpleSystemsManagement ssm, boolean strict, boolean substitutionInVariables, String namespacePrefix) {
        // Strict handling and prefix filtering happen inside SsmLookup, not in this class.
        super(new SsmLookup(ssm, strict, namespacePrefix));
        // StrSubstitutor leaves this off by default; when on, a variable name may itself contain
        // ${...}, resolved before the outer lookup.
        this.setEnableSubstitutionInVariables(substitutionInVariables);
    }
}
