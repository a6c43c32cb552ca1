/*
 * An empty final class with no members, which cannot be subclassed.
 */
package com.zenlenor;

public final class Constants {
}
