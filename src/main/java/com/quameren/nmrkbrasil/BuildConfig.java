package com.quameren.nmrkbrasil;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quameren.nmrkbrasil";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.1";
  public static final int VERSION_CODE = 21;
}
