// Stand-in for the Kakao SDK (not served): a share that was handed on.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
