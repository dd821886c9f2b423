package com.torletra.cloudgame.router;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BlackListInterceptor$1 extends TypeToken<Map<String, String>> {
}
