/*
 * Builds a Koin graph: a network service, a Room database with its DAOs, repositories and
 * WorkManager as lazily created singletons, plus view models made per owner. Each get() resolves
 * by the inferred parameter type, so every such type must be registered in the graph.
 */
package com.facebook.kikrules.di

import android.content.Context
import androidx.room.Room
import androidx.work.WorkManager
import com.facebook.kikrules.data.database.CarPlayerDatabase
import com.facebook.kikrules.data.network.PayPalService
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.data.storage.SongsRepository
import com.facebook.kikrules.ui.ads.AdsViewModel
import com.facebook.kikrules.ui.albums.AlbumsViewModel
import com.facebook.kikrules.ui.artists.ArtistViewModel
import com.facebook.kikrules.ui.favorites.FavoritesViewModel
import com.facebook.kikrules.ui.player.PlayerViewModel
import com.facebook.kikrules.ui.queue.QueueViewModel
import com.facebook.kikrules.ui.search.SearchViewModel
import com.facebook.kikrules.ui.settings.SettingsViewModel
import com.facebook.kikrules.ui.songs.SongsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val BASE_URL = "https://api.paypal.com/v1/"
private const val DB_NAME = "carplayer.db"

val appModule = module {

    // Relative paths declared in PayPalService resolve under BASE_URL; its trailing slash keeps
    // the v1 segment in the resolved URLs.
    single {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PayPalService::class.java)
    }

    single {
        // A schema version change without a migration drops and rebuilds all tables, so stored
        // data is lost.
        Room.databaseBuilder(get<Context>(), CarPlayerDatabase::class.java, DB_NAME)
            .fallbackToDestructiveMigration(true)
            .build()
    }


    // All three DAOs come from the one database singleton.
    single { get<CarPlayerDatabase>().playlist() }
    single { get<CarPlayerDatabase>().songs() }
    single { get<CarPlayerDatabase>().queue() }



    single { SongsRepository(get(),get()) }

    single { WorkManager.getInstance(get()) }

    single { ArtRepository() }


    // Each view model is kept per owner across configuration changes, and get() supplies its
    // single dependency.
    viewModel { SettingsViewModel(get()) }
    viewModel { FavoritesViewModel(get()) }
    viewModel { PlayerViewModel(get()) }
    viewModel { AdsViewModel(get()) }
    viewModel { ArtistViewModel(get()) }
    viewModel { AlbumsViewModel(get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { QueueViewModel(get()) }
    viewModel { SongsViewModel(get()) }
}
