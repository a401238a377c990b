package go.fenviren.gojni;

public final class R {
  private R() {}
}
