// Stand-in for the scanner's native library "reader" (libreader.so, loaded by the row readers and
// NativeZxing2DReader in com.oblato.vinscanner.scanner.reader), which cannot be had: the same JNI
// functions over zxing-cpp 1.4 (Debian's libzxing-dev). The row functions decode a Code 39 VIN from
// one row of luminance bytes (the row repeated into a few lines), each with another binarizer; the
// 2D function decodes a DataMatrix or QR VIN from the luminance plane of a frame (also in windows of
// it) and returns its corner points in frame coordinates. Every function returns a VSResult(String vin, boolean valid, int[] corners), valid
// as NativeVinUtil.isValidVin judges the VIN. Built by build.sh.
#include <jni.h>

// Result::text() returns UTF-8 (std::string) with this defined.
#define ZX_USE_UTF8 1
#include <ZXing/ReadBarcode.h>

#include <algorithm>
#include <cstring>
#include <string>
#include <vector>

using namespace ZXing;

namespace {

// A single row is repeated into this many lines, so the linear reader sees a few identical lines.
const int ROW_LINES = 8;

const char* VS_RESULT = "com/oblato/vinscanner/scanner/VSResult";
const char* NATIVE_VIN_UTIL = "com/oblato/vinscanner/scanner/NativeVinUtil";

// Code 39 VIN labels of imported vehicles carry a leading "I" before the 17 characters.
std::string toVin(std::string text)
{
	while (!text.empty() && (text.back() == ' ' || text.back() == '\r' || text.back() == '\n'))
		text.pop_back();
	size_t start = text.find_first_not_of(' ');
	text = start == std::string::npos ? std::string() : text.substr(start);
	if (text.size() == 18 && (text[0] == 'I' || text[0] == 'i'))
		text.erase(0, 1);
	return text;
}

bool isValidVin(JNIEnv* env, jstring vin)
{
	jclass util = env->FindClass(NATIVE_VIN_UTIL);
	if (util == nullptr)
		return false;
	jmethodID isValid = env->GetStaticMethodID(util, "isValidVin", "(Ljava/lang/String;)Z");
	if (isValid == nullptr)
		return false;
	jboolean valid = env->CallStaticBooleanMethod(util, isValid, vin);
	env->DeleteLocalRef(util);
	return !env->ExceptionCheck() && valid == JNI_TRUE;
}

// A VSResult for text (no VIN when empty) with the given corners.
jobject newResult(JNIEnv* env, const std::string& text, const std::vector<jint>& corners)
{
	jclass resultClass = env->FindClass(VS_RESULT);
	if (resultClass == nullptr)
		return nullptr;
	jmethodID constructor = env->GetMethodID(resultClass, "<init>", "(Ljava/lang/String;Z[I)V");
	if (constructor == nullptr)
		return nullptr;
	jstring vin = nullptr;
	bool valid = false;
	if (!text.empty()) {
		vin = env->NewStringUTF(text.c_str());
		if (vin == nullptr)
			return nullptr;
		valid = isValidVin(env, vin);
		if (env->ExceptionCheck())
			return nullptr;
	}
	jintArray cornerArray = env->NewIntArray(static_cast<jsize>(corners.size()));
	if (cornerArray == nullptr)
		return nullptr;
	if (!corners.empty())
		env->SetIntArrayRegion(cornerArray, 0, static_cast<jsize>(corners.size()), corners.data());
	jobject result = env->NewObject(resultClass, constructor, vin, valid ? JNI_TRUE : JNI_FALSE, cornerArray);
	env->DeleteLocalRef(cornerArray);
	if (vin != nullptr)
		env->DeleteLocalRef(vin);
	env->DeleteLocalRef(resultClass);
	return result;
}

// zxing-cpp looks for a DataMatrix around the image centre only, so a code off the centre is looked
// for in overlapping windows of half and of a third of the frame; left and top get the window's offset.
Result readInWindows(const ImageView& frame, const DecodeHints& hints, int& left, int& top)
{
	for (int divisor = 2; divisor <= 3; ++divisor) {
		int windowWidth = frame.width() / divisor, windowHeight = frame.height() / divisor;
		if (windowWidth <= 0 || windowHeight <= 0)
			break;
		for (int y = 0; y + windowHeight <= frame.height(); y += std::max(1, windowHeight / 2))
			for (int x = 0; x + windowWidth <= frame.width(); x += std::max(1, windowWidth / 2)) {
				Result result = ReadBarcode(frame.cropped(x, y, windowWidth, windowHeight), hints);
				if (result.isValid()) {
					left = x;
					top = y;
					return result;
				}
			}
	}
	return Result();
}

jobject decodeRow(JNIEnv* env, jbyteArray row, Binarizer binarizer)
{
	if (row == nullptr)
		return newResult(env, std::string(), {});
	jsize width = env->GetArrayLength(row);
	if (width <= 0)
		return newResult(env, std::string(), {});
	std::vector<uint8_t> lines(static_cast<size_t>(width) * ROW_LINES);
	env->GetByteArrayRegion(row, 0, width, reinterpret_cast<jbyte*>(lines.data()));
	for (int y = 1; y < ROW_LINES; ++y)
		std::memcpy(lines.data() + static_cast<size_t>(y) * width, lines.data(), width);

	DecodeHints hints;
	hints.setFormats(BarcodeFormat::Code39);
	hints.setTryHarder(false);
	hints.setTryRotate(false);
	hints.setTryDownscale(false);
	hints.setBinarizer(binarizer);
	Result result = ReadBarcode(ImageView(lines.data(), width, ROW_LINES, ImageFormat::Lum), hints);
	return newResult(env, result.isValid() ? toVin(result.text()) : std::string(), {});
}

} // namespace

extern "C" {

JNIEXPORT jobject JNICALL
Java_com_oblato_vinscanner_scanner_reader_NativeCollectingBarVinReader_collecting_1decodeRow_1int(
	JNIEnv* env, jobject, jbyteArray row)
{
	return decodeRow(env, row, Binarizer::LocalAverage);
}

JNIEXPORT jobject JNICALL
Java_com_oblato_vinscanner_scanner_reader_NativeEdgeDetectVinReader_edgedetect_1decodeRow(
	JNIEnv* env, jobject, jbyteArray row)
{
	return decodeRow(env, row, Binarizer::GlobalHistogram);
}

JNIEXPORT jobject JNICALL
Java_com_oblato_vinscanner_scanner_reader_NativePeaksVinReader_peaks_1decodeRow_1int(
	JNIEnv* env, jobject, jbyteArray row)
{
	return decodeRow(env, row, Binarizer::FixedThreshold);
}

JNIEXPORT jobject JNICALL
Java_com_oblato_vinscanner_scanner_reader_NativeZxing2DReader_zxing_12D_1decode(
	JNIEnv* env, jobject, jbyteArray data, jint width, jint height)
{
	if (data == nullptr || width <= 0 || height <= 0
		|| env->GetArrayLength(data) < static_cast<jlong>(width) * height)
		return newResult(env, std::string(), {});
	// The frame is NV21: its first width x height bytes are the luminance plane.
	std::vector<uint8_t> luminance(static_cast<size_t>(width) * height);
	env->GetByteArrayRegion(data, 0, width * height, reinterpret_cast<jbyte*>(luminance.data()));

	DecodeHints hints;
	hints.setFormats(BarcodeFormat::DataMatrix | BarcodeFormat::QRCode);
	hints.setTryHarder(true);
	hints.setTryRotate(true);
	ImageView frame(luminance.data(), width, height, ImageFormat::Lum);
	int left = 0, top = 0;
	Result result = ReadBarcode(frame, hints);
	if (!result.isValid())
		result = readInWindows(frame, hints, left, top);
	if (!result.isValid())
		return newResult(env, std::string(), {});

	std::vector<jint> corners;
	const Position& position = result.position();
	for (int i = 0; i < 4; ++i) {
		corners.push_back(position[i].x + left);
		corners.push_back(position[i].y + top);
	}
	return newResult(env, toVin(result.text()), corners);
}

} // extern "C"
