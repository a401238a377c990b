// Stand-in for Google Play services' com.google.android.gms.tasks.Task (not served in this form): compile-only shape.
package com.google.android.gms.tasks;
public abstract class Task<TResult> {
  public abstract boolean isSuccessful();
  public abstract TResult getResult();
  public abstract Exception getException();
  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) { return this; }
}
