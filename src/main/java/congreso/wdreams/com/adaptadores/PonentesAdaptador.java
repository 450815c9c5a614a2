/*
 * Shows speakers as rows with name, company, position, a favourite icon and an optional
 * initial-letter header, and filters them by a text query. The Filter from getFilter searches
 * listaFiltrada, a copy of listaPonentes made on the first pass, matching on first name, surname
 * or company. It runs Funciones.estableceTitulo over the chosen list and publishes it.
 * publishResults then makes that list listaPonentes, which getCount, getItem and getView read. The
 * letter header is shown only for speakers whose isTitulo returns true.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class PonentesAdaptador extends ArrayAdapter<Ponente> {

    private List<Ponente> listaPonentes;
    /**
     * Null until the first filtering pass. From then on it is the fixed source every query
     * searches, whatever list is on screen.
     */
    private List<Ponente> listaFiltrada;
    private Activity context;

    public PonentesAdaptador(Context context, List<Ponente> objects) {
        super(context, R.layout.ponentes_listitem, objects);
        this.context = (Activity) context;
        this.listaPonentes = objects;
    }

    /**
     * Reads the current list so the count matches the filtered rows.
     */
    @Override
    public int getCount() {
        return this.listaPonentes.size();
    }

    @Override
    public Ponente getItem(int pos) {
        return this.listaPonentes.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            item = inflater.inflate(R.layout.ponentes_listitem, null);

            holder = new ViewHolder();
            holder.txtPonenteLetra = (TextView) item.findViewById(R.id.txtPonenteLetra);
            holder.txtPonenteNombre = (TextView) item.findViewById(R.id.txtPonenteNombre);
            holder.txtPonenteEmpresa = (TextView) item.findViewById(R.id.txtPonenteEmpresa);
            holder.txtPonenteCargo = (TextView) item.findViewById(R.id.txtPonenteCargo);
            holder.imgFavoritoPonente = (ImageView) item.findViewById(R.id.imgFavoritoPonente);

            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }

        // The header letter is the first character of the surname, upper-cased, so "garcía" gives
        // "G". It is set on every row, even when the header stays hidden.
        holder.txtPonenteLetra.setText(String.valueOf(listaPonentes.get(position).getApellidos().charAt(0)).toUpperCase());
        holder.txtPonenteNombre.setText(listaPonentes.get(position).toString());
        holder.txtPonenteEmpresa.setText(listaPonentes.get(position).getEmpresa());
        holder.txtPonenteCargo.setText(listaPonentes.get(position).getCargo());

        // Visibility is set both ways because a recycled row may come from a speaker that did show
        // the header.
        if (listaPonentes.get(position).isTitulo()) {
            holder.txtPonenteLetra.setVisibility(View.VISIBLE);
        } else {
            holder.txtPonenteLetra.setVisibility(View.GONE);
        }

        if (listaPonentes.get(position).isFavorito())
            holder.imgFavoritoPonente.setBackgroundResource(R.drawable.favorito_on);
        else
            holder.imgFavoritoPonente.setBackgroundResource(0);

        return (item);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings( "unchecked" )
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {                       
                // After this the adapter shows the result list, and getCount, getItem and getView
                // no longer read the list handed to the constructor.
                listaPonentes = (List<Ponente>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                if (listaFiltrada == null) {
                    synchronized (this) {
                        listaFiltrada = new ArrayList<Ponente>(listaPonentes);
                    }
                }

                if (constraint == null || constraint.length() == 0) {
                    synchronized (this) {
                        // A null or empty query publishes the full copy itself, after
                        // estableceTitulo has run over it.
                        Funciones.estableceTitulo(listaFiltrada);
                        results.values = listaFiltrada;
                        results.count = listaFiltrada.size();
                    }
                } else {

                    ArrayList<Ponente> filteredPonentes = new ArrayList<Ponente>();
                    String busqueda = constraint.toString();
                    // A speaker is added at most once: the else-if chain stops at the first of
                    // first name, surname or company that Funciones.busca matches.
                    for (Ponente p : listaFiltrada) {
                        String dataName = p.getNombre();
                        String dataApellido = p.getApellidos();
                        String dataEmpresa = p.getEmpresa();
                        if (Funciones.busca(dataName, busqueda))
                            filteredPonentes.add(p);
                        else if (Funciones.busca(dataApellido, busqueda))
                            filteredPonentes.add(p);
                        else if (Funciones.busca(dataEmpresa, busqueda))
                            filteredPonentes.add(p);
                    }
                    // Runs over the filtered list before it is published, as the empty-query path
                    // does over the full copy.
                    Funciones.estableceTitulo(filteredPonentes);
                    results.count = filteredPonentes.size();
                    results.values = filteredPonentes;
                }
                return results;
            }
        };
    }

    private static class ViewHolder {
        TextView txtPonenteLetra;
        TextView txtPonenteNombre;
        TextView txtPonenteEmpresa;
        TextView txtPonenteCargo;
        ImageView imgFavoritoPonente;
    }

}
