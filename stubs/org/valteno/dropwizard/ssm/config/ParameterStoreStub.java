/*
 * Serves parameters from a map, ignoring the decryption flag the real service honours.
 */
package org.valteno.dropwizard.ssm.config;

import com.amazonaws.services.simplesystemsmanagement.AbstractAWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.model.*;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AWS Systems Manager Parameter Store service: parameters held in memory. */
public class ParameterStoreStub extends AbstractAWSSimpleSystemsManagement {

    final Map<String, String> parameters = new HashMap<>();

    @Override
    public GetParameterResult getParameter(GetParameterRequest request) {
        String value = parameters.get(request.getName());
        if (value == null) {
            throw new ParameterNotFoundException(request.getName());
        }
        return new GetParameterResult().withParameter(new Parameter().withName(request.getName()).withValue(value));
    }
}
