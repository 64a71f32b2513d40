package com.meltefen;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.meltefen";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 82;

  public static final String VERSION_NAME = "5.2.3";
  // Settings: the system properties meltefen.baseUrl / meltefen.socketUrl point the app at another backend.
  public static final String BASE_URL = System.getProperty("meltefen.baseUrl", "https://backend.sample-host.example/");
  public static final String SOCKET_URL = System.getProperty("meltefen.socketUrl", "wss://backend.sample-host.example/go/ws");
}
