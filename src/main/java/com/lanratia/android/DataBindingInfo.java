/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.lanratia.android;

public class DataBindingInfo {}
