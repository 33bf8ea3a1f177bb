/*
 * Holds the server addresses the app uses as string constants, with no behavior of its own.
 * AsyncHttpRequestor posts to URL_FETCH_NEW3_THINGS, the two ZOOM3 addresses and URL_INAPP_TOKEN;
 * the rest are page and script addresses plus a few bare path pieces.
 */
package net.elbeno.joyauction.http;

/**
 * Constant value
 *
 */
public class common {

	
	/**
	 * Host root with no trailing slash. The full addresses below repeat the host instead of
	 * building on this constant, so changing the host means editing every line.
	 */
	public static final String URL_SERVER_BASE = "http://m.auction-info.example";
	/**
	 * The login addresses use https while most others use http. Their query flags are part of the
	 * constant, so any appended parameter must start with & rather than ?.
	 */
	public static final String URL_LOGIN = "https://m.auction-info.example/android/member/login.html?isnotauto=1"; // Login page
	public static final String URL_LOGIN2 = "https://m.auction-info.example/android/member/login2.html?isnotauto=1&page=video"; // Login page2
	public static final String URL_LOGOUT = "http://m.auction-info.example/proc/logout.php"; // Logout request
	public static final String URL_AUCTION_THINGS = "http://m.auction-info.example/android/search.html"; // TEST 경매물건
	public static final String URL_SEARCH_NPL = "http://m.auction-info.example/android/search_npl.html"; //NPL물건
	public static final String URL_SEARCH_SMALL = "http://m.auction-info.example/android/search_small.html"; //소액경매
	public static final String URL_SEARCH_NEW = "http://m.auction-info.example/android/search_new.html"; //신건물건
	public static final String URL_SEARCH_FAV = "http://m.auction-info.example/android/search_fav.html"; //관심물건
	public static final String URL_AUCTIONSUB_THINGS = "http://m.auction-info.example/android/sub_map.html"; //일괄매각 물건 리스트
	/**
	 * Ends with ?, so a query string is appended directly after it.
	 */
	public static final String URL_AUCTIONSUB2_THINGS ="http://m.auction-info.example/android/gongmae/sub.html?";
	public static final String URL_CAR_THINGS = "http://m.auction-info.example/android/car.html"; // TEST 자동차
	public static final String URL_COURT_THINGS = "http://m.auction-info.example/android/court.html"; // TEST 법원물건
	public static final String URL_TODO_THINGS = "http://m.auction-info.example/android/list_y.html"; // TEST 경매 Todo List
	public static final String URL_SUBWAY_THINGS = "http://m.auction-info.example/android/subway.html"; // TEST 지하철
	public static final String URL_SCHEDULE_THINGS = "http://m.auction-info.example/android/schedule.html"; // TEST 경매일정
	public static final String URL_MOVEABLES_THINGS = "http://m.auction-info.example/android/dongsan/search.html"; // TEST 동산_리스트
	public static final String URL_SHORTSALE_THINGS = "http://m.auction-info.example/android/gongmae/search.html"; // TEST 공매_리스트
	public static final String URL_ISSUE = "http://m.auction-info.example/android/issue.html"; // 경매 정보를 올려주세요
	public static final String URL_CONSULTING_FEE = "http://m.auction-info.example/android/consulting/consulting2.html";// 전로 컨설팅 신청 유료
	public static final String URL_CONSULTING_FREE = "http://m.auction-info.example/android/consulting/consulting1.html"; // 전로 컨설팅 신청(무료)
	public static final String URL_EXPERT = "http://m.auction-info.example/android/community/expert.html"; // 전문가게시판
	public static final String URL_NEWS = "http://m.auction-info.example/android/community/news.html"; // 전문가게시판 - 경매뉴스
	public static final String URL_TALK = "http://m.auction-info.example/android/community/talk.html"; // 전문가게시판 - 작전열전
	public static final String URL_FAQ = "http://m.auction-info.example/android/customer/faq.html"; // 고객센터 - 자주하는 질문
	public static final String URL_NOTICE = "http://m.auction-info.example/android/customer/notice.html"; // 고객센터 - 공지사항
	public static final String URL_SUGGEST = "http://m.auction-info.example/android/customer/error.html"; // 고객센터 - 불편 사항 접수
	public static final String URL_DEV_INFO = "http://m.auction-info.example/android/dev_info.html"; // 태블릿PC정보
	/**
	 * Unlike URL_INTEREST, this path has no android segment, so the two constants address
	 * different pages.
	 */
	public static final String URL_MY_PAGE = "http://m.auction-info.example/mypage/interest.html"; // 마이페이지 - 관심물건
	public static final String URL_INTEREST = "http://m.auction-info.example/android/mypage/interest.html";
	public static final String URL_LATELY = "http://m.auction-info.example/android/mypage/lately.html"; // 마이페이지 - 최근본물건
	public static final String URL_PAYMENT = "http://m.auction-info.example/android/mypage/payment_list.html"; // 마이페이지 - 정회원 내역
	public static final String URL_CHANGE = "http://m.auction-info.example/android/mypage/change.html"; // 마이페이지 - 회원정보수정
	public static final String URL_HALF_AUCTION = "http://m.auction-info.example/android/half.html"; // 반값경매
	public static final String URL_ANSWER = "http://m.auction-info.example/android/mypage/answer.html"; // 전문가 해답력
	
	public static final String URL_EDUCATION_BASIC = "http://m.auction-info.example/android/element/edu_req.html"; // 기초과정
	public static final String URL_EDUCATION_EDU = "http://m.auction-info.example/android/edu/edurak.html"; // 경매교육
	public static final String URL_EDUCATION_GRAVE = "http://m.auction-info.example/android/element/edu_grave.php"; // 분양권교육
	public static final String URL_EDUCATION_GONGTURAK = "http://m.auction-info.example/android/edu/gongturak.html"; // 공장교육
	
	/**
	 * Script endpoints that answer posted queries, as opposed to the html pages above; each zoom
	 * suffix names a separate script.
	 */
	public static final String URL_FETCH_THINGS = "http://m.auction-info.example/android/aj_android.php"; // AJAX Common 경매
	public static final String URL_FETCH_NEW_THINGS = "http://m.auction-info.example/android/aj_android_new2.php"; // AJAX Common 신건물건 
	public static final String URL_FETCH_THINGS_ZOOM_1P00 = "http://m.auction-info.example/android/aj_android_zoom_1p00.php"; // AJAX Common 경매
	public static final String URL_FETCH_THINGS_ZOOM_0P01 = "http://m.auction-info.example/android/aj_android_zoom_0p01.php"; // AJAX Common 경매
	public static final String URL_FETCH_THINGS_ZOOM_0P001 = "http://m.auction-info.example/android/aj_android_zoom_0p001.php"; // AJAX Common 경매
	public static final String URL_LECTURE = "http://m.auction-info.example/android/edu/classroom.php"; //경매교육

	/**
	 * URL_PROJECT and URL_MYPAGE end with a slash, and URL_PROJECT2, URL_PROJECT3 and URL_CUSTOMER
	 * are bare path segments with no scheme or host, so these only form an address once joined to
	 * other text.
	 */
	public static final String URL_PROJECT = "http://m.auction-info.example/android/";
	public static final String URL_PROJECT2 = "auction";
	public static final String URL_PROJECT3 = "member";
	public static final String URL_CUSTOMER = "customer";
	public static final String URL_MYPAGE = "http://m.auction-info.example/android/mypage/";
	
	public static final String URL_FETCH_THINGS2 = "http://m.auction-info.example/android/aj_android_new.php"; // AJAX Common 앱서비스
	/**
	 * Target of requestThings2, which sends the box, the kind list and the min/max pairs with no
	 * count field.
	 */
	public static final String URL_FETCH_NEW3_THINGS = "http://m.auction-info.example/android/aj_android_new3.php"; // AJAX Common 앱서비스
	
	public static final String URL_FETCH_THINGS_LOCAL = "http://m.auction-info.example/android/aj_android_local.php"; // AJAX Common 지역검색
	/**
	 * requestThings3 chooses between these two by zoom level, 1P00 above level 6 and 0P01 at 6 or
	 * below; both receive the same fields, count included.
	 */
	public static final String URL_FETCH_THINGS_ZOOM3_1P00 = "http://m.auction-info.example/android/aj_android_zoom3_1p00.php"; // AJAX Common 줌 3 
	public static final String URL_FETCH_THINGS_ZOOM3_0P01 = "http://m.auction-info.example/android/aj_android_zoom3_0p01.php"; // AJAX Common 줌 3 
	
	/**
	 * Also https, with isnotauto=1 in its query like the other login addresses.
	 */
	public static final String URL_LOGIN_AUTO = "https://m.auction-info.example/android/member/login_auto.html?isnotauto=1"; // 자동로그인 페이지
	
	/**
	 * requestInAppToken posts pcode, token, money and id here.
	 */
	public static final String URL_INAPP_TOKEN = "http://m.auction-info.example/android/mypage/pay_proc_api.php";
}
