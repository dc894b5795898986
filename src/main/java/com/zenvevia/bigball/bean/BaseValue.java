/*
 * Empty serializable base type whose subclasses inherit Serializable.
 */
package com.zenvevia.bigball.bean;

import java.io.Serializable;

public class BaseValue implements Serializable {
}
