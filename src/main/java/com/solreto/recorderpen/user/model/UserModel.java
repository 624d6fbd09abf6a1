package com.solreto.recorderpen.user.model;

import java.io.Serializable;

/**
 * The user's profile as the server gives it; kept in SharedPrefs under "askUserModel".
 */
public class UserModel implements Serializable {
}
