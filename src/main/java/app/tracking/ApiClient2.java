package app.tracking;

import app.drm.dummy.HeaderInterceptor;
import app.util.AesDecryptor;
import app.util.AppUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ApiClient2 implements ApiService {
   public final ApiService service;

   public ApiClient2() {
      // The shared decryptor is created lazily under the class lock; the same check repeats before
      // the second read.
      synchronized(AesDecryptor.class) {
         if (AesDecryptor.instance == null) {
            AesDecryptor.instance = new AesDecryptor();
         }
      }

      AesDecryptor decryptor = AesDecryptor.instance;
      com.google.gson.internal.a_2.k(decryptor);
      String baseUrl;
      // The decrypted environment name picks the host: "dev" first, then "qa", and anything else
      // falls back to the production host.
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

      f8.n_2 retrofitBuilder = new f8.n_2();
      retrofitBuilder.b(baseUrl);
      gh.k_2 converterFactory = new gh.k_2();
      ((List)retrofitBuilder.e).add(converterFactory);
      com.google.gson.Gson gson = new com.google.gson.Gson();
      fh.a_2 jsonConverterFactory = new fh.a_2(gson);
      ((List)retrofitBuilder.e).add(jsonConverterFactory);
      mg.b0_2 okHttpClientBuilder = new mg.b0_2();
      TimeUnit unit = TimeUnit.SECONDS;
      // Every timeout on the client is 120 seconds.
      okHttpClientBuilder.a(120L, unit);
      okHttpClientBuilder.c(120L, unit);
      okHttpClientBuilder.d(120L, unit);
      zg.b_2 interceptor = new zg.b_2();
      interceptor.c = AppUtils.isTestBuild() ? 4 : 1;
      okHttpClientBuilder.c.add(interceptor);
      HeaderInterceptor headerInterceptor = new HeaderInterceptor(2);
      okHttpClientBuilder.c.add(headerInterceptor);
      retrofitBuilder.c = new mg.c0_2(okHttpClientBuilder);
      // The built service is the only delegate; call forwards its arguments unchanged.
      this.service = (ApiService)retrofitBuilder.c().e(ApiService.class);
   }

   @Override
   public final Object call(String url, com.google.gson.JsonObject params, kotlin.coroutines.Continuation completion) {
      return this.service.call(url, params, completion);
   }
}
