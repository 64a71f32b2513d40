package com.meltefen;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.meltefen";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 82;

  public static final String VERSION_NAME = "5.2.3";
  public static final String BASE_URL = "https://backend.sample-host.example/";
  public static final String SOCKET_URL = "wss://backend.sample-host.example/go/ws";
}
