package org.jetbrains.rsa;

/**
 * Stands in for the base class of the RSA library's helpers. It has no members.
 */
public class GroupUtil {
}
