package com.bellevan.apiservice.aidl.keymanager;

/**
 * define common constant for aidl
 */
public interface KeyConstant {
  /**
   * define the group name for rsa key
   */
  String PRESET_RSA_GROUP_NAME = "FT_PRESET_RSA_GROUP";
}
