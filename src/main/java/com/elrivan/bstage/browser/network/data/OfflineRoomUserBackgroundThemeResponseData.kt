package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * 오프라인 자신의 상태 확인 API Response Data
 */
@Keep
data class OfflineRoomUserBackgroundThemeResponseData(
    var offlineRoomUserNickname : String?, // 유저 닉네임
    var offlineRoomUserNicknameEnabled : Boolean = false, // 닉네임 사용 여부
    var offlineRoomUserTheme : OfflineRoomUserThemeParent?, // 유저 테마 정보

    var offlineRoomStarMsgSendConfirmEnabled : Boolean? = false, // 별 사용시 확인팝업 여부
    var offlineRoomSubscriptionDaysExposed : Boolean? = true, // 구독일 노출 여부
    var offlineRoomSubscriptionDays : OfflineRoomSubscriptionDays? = null, // 구독일 데이터
    var offlineRoomTierCelebrationExposed : Boolean? = true, // 등급 축하 노출 유무
    var offlineRoomSubscriptionDaysTiers : ArrayList<OfflineRoomSubscriptionDaysTier>? = null, // 구독일 등급 목록
    var isSubscribing : Boolean? = false, // 구독 여부

    var offlineRoomHostAbsenceStatus : String? = null, // 크리에이터 부재 상태
) {

    /**
     * The default of true applies only when the constructor is called without that argument.
     */
    @Keep
    data class OfflineRoomUserThemeParent(val followHostBackgroundSettingEnabled : Boolean = true, // 호스트 배경 설정 따르기 여부
                                          var backgroundTheme : OfflineRoomUserTheme?, // 테마 데이터
    )

    @Keep
    data class OfflineRoomSubscriptionDaysTier(
        val tier : Int?, // 등급
        val threshold : Int?, // 조건
        val maxMessageLength : Int?, // 최대 메시지 길이
        val maxWritableCount : Int?, // 최대 글 작성 회수
        val lottieFilePath : String?, // 등급업시 보여줄 lottie path
    )

    @Keep
    data class OfflineRoomSubscriptionDays(
        val now : String?, // 오늘 날짜
        val startedAt : String?, // 구독 시작한 시간
    )

    /**
     * type is a plain String, not OffLineRoomUserThemeType, so mapping it to that enum goes by
     * constant name.
     */
    @Keep
    data class OfflineRoomUserTheme(val type : String, // USER_IMAGE, PRESET_IMAGE, COLOR
                                    val backgroundColor : String?, // 직접 설정한 컬러
                                    val backgroundImageId : String?, // 직접 설정한 이미지 id
                                    var backgroundImage : String?, // 이미지 url
                                    var textInversionEnabled : Boolean = false, // 텍스트 반전 적용 여부
    ) {
        /**
         * Declared in the body, so it is left out of equals, hashCode, toString and copy, and
         * starts as null on every new instance.
         */
        var backgroundColorHex : String? = null
    }

    @Keep
    enum class OffLineRoomUserAbsenceStatusType {
        MILITARY_ENLISTMENT, // 군입대
        NONE, // 기본값
    }

    @Keep
    enum class OffLineRoomUserThemeType {
        USER_IMAGE, // 사용자가 선택한 사진
        PRESET_IMAGE, // 기본 제공한 사진
        COLOR, // 사용자가 선택한 컬러
        HOST, // 호스트 이미지
    }
}
