/*
 * Builds a Retrofit-backed ApiService once, in the constructor, and forwards every call to it. The
 * base address is chosen from a decrypted environment setting. Requests go through an OkHttp
 * client with long timeouts, optional body logging and two further interceptors.
 */
package app.tracking;

import app.drm.dummy.HeaderInterceptor;
import app.util.AesDecryptor;
import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

public final class ApiClient2 implements ApiService {
   public final ApiService service;

   public ApiClient2() {
      // Creates the shared AesDecryptor on first use, checking again under the class lock so that
      // concurrent constructors create only one.
      synchronized(AesDecryptor.class) {
         if (AesDecryptor.instance == null) {
            AesDecryptor.instance = new AesDecryptor();
         }
      }

      AesDecryptor decryptor = AesDecryptor.instance;
      com.google.gson.internal.a_2.k(decryptor);
      String baseUrl;
      // The same encrypted constant is decrypted and compared first with "dev" and then with "qa".
      // Any other value selects the third address.
      if (com.google.gson.internal.a_2.c(decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw=="), "dev")) {
         baseUrl = "https://api.dev.service.example/";
      } else {
         synchronized(AesDecryptor.class) {
            if (AesDecryptor.instance == null) {
               AesDecryptor.instance = new AesDecryptor();
            }
         }

         AesDecryptor decryptor1 = AesDecryptor.instance;
         com.google.gson.internal.a_2.k(decryptor1);
         if (com.google.gson.internal.a_2.c(decryptor1.decrypt("nJPHOUpdU8p+HF3L6X+jWw=="), "qa")) {
            baseUrl = "https://api.qa.service.example/";
         } else {
            baseUrl = "https://api.service.example/";
         }
      }

      retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
      retrofitBuilder.baseUrl(baseUrl);
      // Scalars is registered before Gson, and Retrofit tries converters in the order added, so
      // plain string bodies are handled before Gson sees them.
      retrofitBuilder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
      com.google.gson.Gson gson = new com.google.gson.Gson();
      retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
      okhttp3.OkHttpClient.Builder okHttpClientBuilder = new okhttp3.OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      okHttpClientBuilder.connectTimeout(120L, unit);
      okHttpClientBuilder.readTimeout(120L, unit);
      okHttpClientBuilder.writeTimeout(120L, unit);
      okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor();
      // Full bodies are logged only in test builds. Because this interceptor is added first, it
      // runs outermost and logs each request before the two later interceptors act on it.
      interceptor.setLevel(AppUtils.isTestBuild() ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
      okHttpClientBuilder.addInterceptor(interceptor);
      HeaderInterceptor headerInterceptor = new HeaderInterceptor(2);
      okHttpClientBuilder.addInterceptor(headerInterceptor);
      // The setting that points the log at a server on this machine (unset, nothing changes).
      okHttpClientBuilder.addInterceptor(app.network.BackendSetting.interceptor);
      retrofitBuilder.client(okHttpClientBuilder.build());
      this.service = retrofitBuilder.build().create(ApiService.class);
   }

   @Override
   public final Object call(String url, com.google.gson.JsonObject params, kotlin.coroutines.Continuation completion) {
      return this.service.call(url, params, completion);
   }
}
