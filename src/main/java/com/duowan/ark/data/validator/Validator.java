/*
 * Checks one object and throws ValidationException when it fails the check.
 */
package com.duowan.ark.data.validator;

import com.dornezo.mtp.data.exception.ValidationException;

public interface Validator<E> {
    void validate(E obj) throws ValidationException;
}
