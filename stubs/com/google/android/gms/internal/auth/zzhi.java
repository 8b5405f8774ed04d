// Stand-in for the library's own Unsafe helper, which no served build holds with these members:
// only what zzhf and zzhg call. A boolean is one byte, written and read through the aligned int
// that holds it, so the other three bytes of that int keep their values.
package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

final class zzhi {
	static final boolean zza = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
	private static final Unsafe UNSAFE = unsafe();

	private zzhi() {}

	private static Unsafe unsafe() {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			return (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the boolean's byte where a big-endian int holds it. */
	static void zzh(Object target, long offset, boolean value) {
		putByte(target, offset, ((int) ~offset & 3) << 3, value);
	}

	/** Writes the boolean's byte where a little-endian int holds it. */
	static void zzi(Object target, long offset, boolean value) {
		putByte(target, offset, ((int) offset & 3) << 3, value);
	}

	static boolean zzq(Object target, long offset) {
		return getByte(target, offset, ((int) ~offset & 3) << 3) != 0;
	}

	static boolean zzr(Object target, long offset) {
		return getByte(target, offset, ((int) offset & 3) << 3) != 0;
	}

	private static void putByte(Object target, long offset, int shift, boolean value) {
		long word = offset & ~3L;
		int held = UNSAFE.getInt(target, word) & ~(0xff << shift);
		UNSAFE.putInt(target, word, held | ((value ? 1 : 0) << shift));
	}

	private static int getByte(Object target, long offset, int shift) {
		return (UNSAFE.getInt(target, offset & ~3L) >>> shift) & 0xff;
	}
}
