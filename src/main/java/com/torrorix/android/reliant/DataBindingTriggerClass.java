/*
 * An empty public class with no fields, methods or constructors declared.
 */
package com.torrorix.android.reliant;

public class DataBindingTriggerClass {
}
