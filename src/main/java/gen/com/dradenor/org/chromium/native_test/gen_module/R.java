package gen.com.dradenor.org.chromium.native_test.gen_module;

public final class R {
  public static class attr {
  }

  public static class id {
  }

  public static class integer {
  }

  public static class drawable {
  }

  public static class dimen {
  }

  public static class color {
  }

  public static class string {
  }

  public static class style {
  }

  public static class styleable {
  }

  public static class animator {
  }

  public static class interpolator {
  }

  public static class menu {
  }

  public static class mipmap {
  }

  public static class transition {
  }

  public static class anim {
  }

  public static class array {
  }

  public static class layout {
  }

  public static class font {
  }

  public static class bool {
  }

  public static class fraction {
  }

  public static class plurals {
  }

  public static class raw {
  }

  public static class xml {
  }

}
