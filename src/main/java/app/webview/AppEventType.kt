package app.webview

/** The events the app sends to the stage page with window.bstage.emit({type, payload}). */
enum class AppEventType(val typeName: String) {
    AppState("appState"),
    ShowMenuGuide("showMenuGuide"),
    Translate("translate"),
    IAP("iap"),
    CircleClose("circleClose"),
    UpdateToken("updateToken"),
}
