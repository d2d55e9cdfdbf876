// Stand-in for AppMetrica's profile update (not served by any registry): one attribute's value.
package com.yandex.metrica.profile;

public final class UserProfileUpdate {
    final String name;
    final String value;

    UserProfileUpdate(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
