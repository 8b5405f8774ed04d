// Stand-in for the library's own base class of its Unsafe memory accessors, which no served build
// holds with these members: only what zzhf and zzhg call.
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

abstract class zzhh {
	final Unsafe zza;

	zzhh(Unsafe unsafe) {
		this.zza = unsafe;
	}

	public abstract double zza(Object target, long offset);

	public abstract float zzb(Object target, long offset);

	public abstract void zzc(Object target, long offset, boolean value);

	public abstract void zzd(Object target, long offset, double value);

	public abstract void zze(Object target, long offset, float value);

	public abstract boolean zzf(Object target, long offset);

	public final int zzi(Object target, long offset) {
		return this.zza.getInt(target, offset);
	}

	public final long zzj(Object target, long offset) {
		return this.zza.getLong(target, offset);
	}

	public final void zzm(Object target, long offset, int value) {
		this.zza.putInt(target, offset, value);
	}

	public final void zzn(Object target, long offset, long value) {
		this.zza.putLong(target, offset, value);
	}
}
