/*
 * Every Glide image load that uses a GlideUrl goes through this one object, which serves as
 * module, loader factory and loader together. registerComponents puts it in place of Glide's own
 * GlideUrl loaders. buildLoadData then points each url at the BackendSetting target when one is
 * set, and fetches it with Glide's HttpUrlFetcher.
 */
package app.network

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.InputStream

/**
 * Glide's image loads follow [BackendSetting] as the app's OkHttp calls do: with the setting on, an
 * image url goes to the backend on this machine (original host as X-Forwarded-Host). Registered in
 * the manifest as a GlideModule.
 */
@Suppress("DEPRECATION")
class BackendGlideModule : com.bumptech.glide.module.GlideModule, ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops the GlideUrl-to-InputStream loaders registered before this one, so every
        // such load reaches buildLoadData.
        registry.replace(GlideUrl::class.java, InputStream::class.java, this)
    }

    /**
     * The loader holds no state, so the same instance is handed out and teardown has nothing to
     * free.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = this

    override fun teardown() {}

    override fun handles(model: GlideUrl) = true

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val url = model.toStringUrl().toHttpUrlOrNull()
        val target = BackendSetting.url?.toHttpUrlOrNull()
        // The path and query are kept, and only scheme, host and port change: with the setting on
        // port 8080, an image on port 443 is fetched from 8080. An unparsable image url or setting
        // leaves the model unchanged.
        val to = if (url == null || target == null) model else GlideUrl(url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build().toString(),
            LazyHeaders.Builder().addHeader("X-Forwarded-Host", url.host).build())
        // The cache key is the original model, not the rewritten url, and 2500 is the fetch
        // timeout in milliseconds.
        return ModelLoader.LoadData(model, HttpUrlFetcher(to, 2500))
    }
}
