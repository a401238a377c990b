// Stand-in for Glide's com.bumptech.glide.Priority (not served in this form): a load's priority.
package com.bumptech.glide;
/**
 * Glide's Priority also has IMMEDIATE, HIGH and LOW.
 */
public enum Priority { NORMAL }
