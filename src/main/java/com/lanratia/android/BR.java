/*
 * Integer ids for bindable property names, counting from 0 for _all;
 * DataBinderMapperImpl.InnerBrLookup maps each of these numbers back to the same name, so the two
 * tables must change together.
 */
package com.lanratia.android;

public class BR {

  public static final int _all = 0;

  public static final int lastName = 1;

  public static final int zipCode = 2;

  public static final int address = 3;

  public static final int education = 4;

  public static final int occupation = 5;

  public static final int gender = 6;

  public static final int town = 7;

  public static final int mobileNumber = 8;

  public static final int userName = 9;

  public static final int login = 10;

  public static final int birthDate = 11;

  public static final int firstName = 12;

  public static final int password = 13;

  public static final int emailAddress = 14;

  public static final int state = 15;

  public static final int maritalStatus = 16;

  public static final int register = 17;
}
