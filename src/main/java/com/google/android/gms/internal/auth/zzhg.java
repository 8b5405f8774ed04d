/*
 * Reads and writes double, float and boolean values at an offset within a target object, holding
 * the sun.misc.Unsafe handle through its superclass. Doubles and floats travel as raw long and int
 * bit patterns through the inherited zzj/zzn and zzi/zzm accessors. Booleans go to one of two
 * static helper pairs on zzhi, picked by the zzhi.zza flag.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class zzhg extends zzhh {
	zzhg(Unsafe unsafe) {
		super(unsafe);
	}

	@Override
	public final double zza(Object target, long offset) {
		return Double.longBitsToDouble(this.zzj(target, offset));
	}

	@Override
	public final float zzb(Object target, long offset) {
		return Float.intBitsToFloat(this.zzi(target, offset));
	}

	@Override
	public final void zzc(Object target, long offset, boolean value) {
		// The flag is read on every call, so both the write path here and the read path in zzf
		// follow its current value.
		if (zzhi.zza) {
			zzhi.zzh(target, offset, value);
		} else {
			zzhi.zzi(target, offset, value);
		}
	}

	@Override
	public final void zzd(Object target, long offset, double value) {
		this.zzn(target, offset, Double.doubleToLongBits(value));
	}

	@Override
	public final void zze(Object target, long offset, float value) {
		this.zzm(target, offset, Float.floatToIntBits(value));
	}

	@Override
	public final boolean zzf(Object target, long offset) {
		return zzhi.zza
				? zzhi.zzq(target, offset)
				: zzhi.zzr(target, offset);
	}
}
