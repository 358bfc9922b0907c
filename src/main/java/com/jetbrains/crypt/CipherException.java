package com.jetbrains.crypt;

/**
 * Thrown when bytes cannot be written as hex text.
 */
public class CipherException extends IllegalStateException {

  CipherException(String message, Throwable cause) {
    super(message, cause);
  }
}
